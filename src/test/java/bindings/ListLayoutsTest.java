/*
 * For each of three data-binding mappers, reads its static SparseIntArray of layout ids by
 * reflection and inflates every listed layout twice: once through DataBindingUtil, which uses the
 * app-wide mapper, and once through the module's own mapper, requiring the same binding class from
 * both. checkViews then requires every view and included-binding field to be set; for the first
 * mapper only, field names must match view ids and variable 1 must bind. The final count catches a
 * mapper that lists fewer layouts than expected.
 */
package bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mmm.divination.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each layout the three module mappers list binds through the app's mapper. */
@RunWith(RobolectricTestRunner.class)
public class ListLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithItsViews() throws Exception {
        // Wrapping the application in the app theme lets theme attributes used by the layouts
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only supplies layout params to inflation; with attachToRoot false nothing is added to
        // it.
        FrameLayout parent = new FrameLayout(context);
        // Kept in a variable so later checks can pick out this mapper by identity.
        DataBinderMapper listBase = new com.peldevia.module.base.DataBinderMapperImpl();
        int layouts = 0;
        for (DataBinderMapper mapper : new DataBinderMapper[] {listBase,
                new com.lannetix.baseframework.DataBinderMapperImpl(),
                new com.lannetix.lib_common.DataBinderMapperImpl()}) {
            SparseIntArray listed = layoutsOf(mapper);
            // layouts is bumped once per listed layout across all three mappers.
            for (int i = 0; i < listed.size(); i++, layouts++) {
                int id = listed.keyAt(i);
                String name = context.getResources().getResourceEntryName(id);
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                // A separate inflation passed as a plain View to the module mapper with a null
                // component.
                ViewDataBinding own = mapper.getDataBinder(null, inflater.inflate(id, parent, false), id);
                assertEquals(name, own.getClass(), binding.getClass());
                checkViews(name, binding, mapper == listBase);
                if (mapper == listBase) {
                    // setVariable returns true only when the binding declares a variable with id
                    // 1.
                    assertTrue(name, binding.setVariable(1, new Object()));
                    binding.executePendingBindings();
                    assertFalse(name, binding.hasPendingBindings());
                }
            }
        }
        // Six layouts from the first mapper, ten from the second, three from the third; only the
        // total of 19 is checked.
        assertEquals(6 + 10 + 3, layouts);
    }

    /**
     * Returns the first field typed SparseIntArray; get(null) works because the field is static,
     * and the AssertionError carries the mapper when none exists.
     */
    private static SparseIntArray layoutsOf(DataBinderMapper mapper) throws Exception {
        for (Field f : mapper.getClass().getDeclaredFields()) {
            if (f.getType() == SparseIntArray.class) {
                f.setAccessible(true);
                return (SparseIntArray) f.get(null);
            }
        }
        throw new AssertionError(mapper);
    }

    /** Each view or included binding the binding holds is there; in module.base, under its own id. */
    private static void checkViews(String layout, ViewDataBinding binding, boolean byId)
            throws Exception {
        // Walks from the generated class up to but not including ViewDataBinding, so fields on
        // both an implementation class and its binding base class are checked.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (View.class.isAssignableFrom(f.getType())
                        || ViewDataBinding.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object value = f.get(binding);
                    String where = layout + ": " + f.getName();
                    assertNotNull(where, value);
                    // The root is skipped; for other fields the id with underscores removed must
                    // equal the field name ignoring case, e.g. id tv_title gives "tvtitle",
                    // matching field tvTitle.
                    if (byId && value != binding.getRoot()) {
                        String id = ((View) value).getResources().getResourceEntryName(((View) value).getId());
                        assertEquals(where, f.getName().toLowerCase(), id.replace("_", "").toLowerCase());
                    }
                }
            }
        }
    }
}
