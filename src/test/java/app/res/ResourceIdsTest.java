/*
 * Checks the hand-kept id classes against the generated R: every public static int field in an id
 * class must equal the field of the same name in the matching R nested type.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import in.weldalix.advancesalary.R;

/** The code reads resources by number through these id classes: each number must be the one aapt gave. */
public class ResourceIdsTest {

    /**
     * The failure message names the id class and field. A name that R lacks makes getField throw
     * NoSuchFieldException, so the test fails then too.
     */
    private static void assertPinned(Class<?> ids, Class<?> rType) throws Exception {
        for (Field field : ids.getFields()) {
            // Only static int fields are compared, so other members of an id class are skipped.
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                assertEquals(ids.getName() + "." + field.getName(),
                        rType.getField(field.getName()).getInt(null), field.getInt(null));
            }
        }
    }

    @Test
    public void idClassesMatchR() throws Exception {
        // Each pair maps an id class to the R type that holds its kind of resource. The SDK
        // package's classes are also checked against the app's R.
        assertPinned(LayoutIds.class, R.layout.class);
        assertPinned(StringIds.class, R.string.class);
        assertPinned(DrawableIds.class, R.drawable.class);
        assertPinned(in.brimelor.esignsdk.LayoutIds.class, R.layout.class);
        assertPinned(in.brimelor.esignsdk.ViewIds.class, R.id.class);
        assertPinned(in.brimelor.esignsdk.StringIds.class, R.string.class);
        assertPinned(in.brimelor.esignsdk.ColorRes.class, R.color.class);
        assertPinned(in.brimelor.esignsdk.ResourceStyles.class, R.style.class);
    }
}
