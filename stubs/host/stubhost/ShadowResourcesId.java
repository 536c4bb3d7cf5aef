// Stands in for the phone's resource-name lookup: Resources.getIdentifier on a phone accepts a name
// written as a reference ("@drawable/page1"), while Robolectric's port of the lookup returns 0 for
// it. This drops the leading '@' and asks Robolectric's own lookup.
package stubhost;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowResourcesId extends ShadowResources {

    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(Directo.class, real).getIdentifier(
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface Directo {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
