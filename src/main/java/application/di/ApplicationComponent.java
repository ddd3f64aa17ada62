package application.di;

import android.app.Application;

import application.UChatApplication;

import com.peldevia.common.inte.CommonContext;

/**
 * The application's root graph as UChatApplication sees it. AppComponent implements it.
 */
public interface ApplicationComponent {
    CommonContext getCommonContext();

    void inject(UChatApplication app);

    interface ApplicationComponentBuilder {
        ApplicationComponentBuilder setApplication(Application application);

        ApplicationComponent build();
    }
}
