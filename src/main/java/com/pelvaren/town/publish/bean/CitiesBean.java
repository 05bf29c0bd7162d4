/*
 * Plain data holder for a city, with status, sort order and timestamps, plus its nested Areas
 * entries, each naming its city through city_id.
 */
package com.pelvaren.town.publish.bean;

import java.util.List;

public class CitiesBean {

    public String id;
    public String name;
    public String sort;
    public String status;
    public String created_at;
    public String updated_at;
    public List<Areas> areas;

    public class Areas{

        public String id;
        public String city_id;
        public String name;
        public String sort;
        public String status;
        public String created_at;
        public String updated_at;
    }

}
