package com.pelvaren.town.company;

import com.pelvaren.town.town.SelectClassActivity;

/**
 * Filter picker over the company demand classes; returns the picked sub-class id as "moreId".
 */
public class SelectCompanyRequireActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getIncDemandClass";
    }
}
