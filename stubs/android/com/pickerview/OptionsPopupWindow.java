// Stand-in for the Android-PickerView 1.x options picker (com.pickerview.OptionsPopupWindow); the app only declares a field of this type.
package com.pickerview;

import android.widget.PopupWindow;

public class OptionsPopupWindow extends PopupWindow {
}
