package com.pelvaren.town.company;

import com.pelvaren.town.town.SelectClassActivity;

/**
 * Filter picker over the company activity classes; returns the picked sub-class id as "moreId".
 */
public class SelectCompanyActiveActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getIncActivityClass";
    }
}
