/*
 * Click listener that lets a radio button in a group be checked and unchecked again by tapping it
 * twice. The group's tag holds the tagPos of whichever button is checked.
 */
package com.renladex.mapnavi.util.dialog;

import android.view.View;
import android.widget.RadioGroup;

class RadioToggleListener implements View.OnClickListener {
    /**
     * The caller must set all three fields before clicks arrive; the group's tag must be null or
     * an Integer.
     */
    RadioGroup radioGroup;
    BaseDialog baseDialog;
    int tagPos;


    @Override
    public void onClick(View v) {
        Integer tag = (Integer) radioGroup.getTag();
        // Example: tag null, button 2 tapped, so 2 is checked and the tag becomes 2. Tapping 2
        // again clears both. Tapping 3 instead checks 3 and the tag becomes 3.
        if (tag == null) {
            radioGroup.clearCheck();
            radioGroup.check(v.getId());
            radioGroup.setTag(tagPos);
        } else {
            if (tag.intValue() == tagPos) {
                radioGroup.clearCheck();
                radioGroup.setTag(null);
            } else {
                radioGroup.check(v.getId());
                radioGroup.setTag(tagPos);
            }
        }
    }
}
