package com.pelvaren.town.company;

import com.pelvaren.town.town.SelectClassActivity;

/**
 * Filter picker of the company list over the company classes; returns the picked sub-class id
 * as "moreId".
 */
public class SelectCompanyActivity extends SelectClassActivity {

    @Override
    protected String getClassPath() {
        return "getIncClass";
    }
}
