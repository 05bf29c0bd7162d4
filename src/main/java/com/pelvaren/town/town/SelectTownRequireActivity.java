package com.pelvaren.town.town;

/**
 * Filter picker over the town demand classes; returns the picked sub-class id as "moreId".
 */
public class SelectTownRequireActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getTownDemandClass";
    }
}
