// Replacement for the B4A runtime: IntentWrapper, holds the intent a service was started with (may stay unset).
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
    private Intent intent;

    public void setObject(Intent intent) {
        this.intent = intent;
    }

    public Intent getObject() {
        return intent;
    }
}
