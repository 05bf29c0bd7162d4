package com.pelvaren.town.town;

/**
 * Filter picker of the town list over the town classes; returns the picked sub-class id as
 * "moreId".
 */
public class SelectTownActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getTownClass";
    }
}
