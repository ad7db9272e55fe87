/*
 * Holds one page of schools: ipp and total, plus the School entries in objects, each with its own
 * ids and names for city, district and province.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 学校列表的page
 */
public class SchoolPage extends Model {
    public int ipp;
    public int total;
    public List<School> objects;

    public class School extends com.solvilix.base.http.Model{
        public long id;
        public String name;
        public String fullName;
        public long cityId;
        public String cityName;
        public long districtId;
        public String districtName;
        public int status;
        public long userId;
        public String keyStr;
        public long provinceId;
        public String provinceName;
    }
}
