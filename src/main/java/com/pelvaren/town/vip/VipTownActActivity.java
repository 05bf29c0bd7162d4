package com.pelvaren.town.vip;

/**
 * One of a town member's own activities: the company activity screen, with its "id" extra, back
 * and Share, over the town endpoint.
 */
public class VipTownActActivity extends VipCompanyActActivity {
    @Override
    String itemPath() {
        return "getTownActivityItem";
    }
}
