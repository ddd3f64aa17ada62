/*
 * Turns on Baidu statistics before the base class starts, and builds the dependency graph from
 * AppComponent, injecting this application into it. getAppComponent returns the graph's shared
 * CommonContext, so initComponent must have run before it is called.
 */
package application;

import application.di.AppComponent;
import application.di.ApplicationComponent;

import com.baidu.mobstat.StatService;
import com.peldevia.common.base.BaseApplication;
import com.peldevia.common.inte.CommonContext;

public class UChatApplication extends BaseApplication {
    ApplicationComponent component;

    @Override
    public void onCreate() {
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        super.onCreate();
    }

    @Override
    public final CommonContext getAppComponent() {
        // component stays null until initComponent has run, so a call before that throws
        // NullPointerException.
        return component.getCommonContext();
    }

    @Override
    public final void initComponent() {

        component = AppComponent
                .builder()
                .setApplication(this)
                .build();

        component.inject(this);
    }

}
