/*
 * Holds a page of School entries with total and ipp; each School has province, city and district
 * ids and names, a name and fullName, keyStr, status and userId.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

public class Schools extends Model {

    public class School extends Model {
        public long userId;
        public long cityId;
        public String cityName;
        public String fullName;
        public long districtId;
        public String name;
        public String keyStr;
        public long id;
        public long provinceId;
        public String provinceName;
        public String districtName;

        public int status;
    }

    public int total;
    public int ipp;
    public List<School> objects;
}
