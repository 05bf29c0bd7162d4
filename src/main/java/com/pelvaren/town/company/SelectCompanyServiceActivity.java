package com.pelvaren.town.company;

import com.pelvaren.town.town.SelectClassActivity;

/**
 * Filter picker over the company service classes; returns the picked sub-class id as "moreId".
 */
public class SelectCompanyServiceActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getIncServiceClass";
    }
}
