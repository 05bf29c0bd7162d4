package com.pelvaren.town.vip;

/**
 * One of a town member's own services: the company service screen, with its "id" extra, back and
 * Share, over the town endpoint.
 */
public class VipTownDetailActivity extends VipCompanyDetailActivity {
    @Override
    String itemPath() {
        return "getTownServiceItem";
    }
}
