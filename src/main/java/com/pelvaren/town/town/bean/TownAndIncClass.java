/*
 * Plain holder for a category record: every field is a public String, and child lists its
 * subcategories as Child objects, which carry the same fields but no list of their own.
 */
package com.pelvaren.town.town.bean;

import java.util.List;

public class TownAndIncClass {

    public String id;
    public String title;
    public String parent_id;
    public String describe;
    public String logo;
    public String order;
    public String recommend;
    public String status;
    public String created_at;
    public String updated_at;
    public List<Child> child;

    public class Child {

        public String id;
        public String title;
        public String parent_id;
        public String describe;
        public String logo;
        public String order;
        public String recommend;
        public String status;
        public String created_at;
        public String updated_at;
    }
}
