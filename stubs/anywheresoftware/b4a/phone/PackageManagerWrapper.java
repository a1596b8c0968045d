// Replacement for the B4A runtime: PackageManagerWrapper, the packages installed on the device.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {

    /** The package names, e.g. "com.android.chrome". */
    public List GetInstalledPackages() {
        List names = new List();
        names.Initialize();
        for (PackageInfo info : BA.applicationContext.getPackageManager().getInstalledPackages(0))
            names.Add(info.packageName);
        return names;
    }
}
