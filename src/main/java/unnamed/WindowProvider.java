/*
 * Contract for any object that can supply an Android Window.
 */
package unnamed;

import android.view.Window;

public interface WindowProvider {

   Window getWindow();

}
