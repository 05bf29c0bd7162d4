package com.pelvaren.town.town;

/**
 * Filter picker over the town service classes; returns the picked sub-class id as "moreId".
 */
public class SelectTownServiceActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getTownServiceClass";
    }
}
