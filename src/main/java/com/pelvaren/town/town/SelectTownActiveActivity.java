package com.pelvaren.town.town;

/**
 * Filter picker over the town activity classes; returns the picked sub-class id as "moreId".
 */
public class SelectTownActiveActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getTownActivityClass";
    }
}
