/*
 * Holds one storage record's details together with a status string and a message, as plain mutable
 * state with no validation or logic. The outer object carries Status and Msg beside a single
 * nested DataBean. Callers read the record through getData() and must expect null there until
 * setData is called, since a reference field starts as null. Every accessor reads or overwrites
 * one field, so the order of calls does not matter and the last write wins.
 */
package com.pelmetro.beans;

public class FindStorageDetailBean {

    /**
     * Null until setData runs; getData returns this same object, so changes made through it show
     * in this bean.
     */
    private DataBean Data;
    private String Status;
    private String Msg;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Static nested class, so instances can be built without an outer bean; it stores the record's
     * own fields while the outer class keeps status and message apart.
     */
    public static class DataBean {

        private int Identifier;
        private String StorageName;
        private int StorageType;
        private String AreaName;
        private String CountyIdName;
        /**
         * Typed as Object, so any value can be stored here; readers must check its runtime type
         * before casting.
         */
        private Object StorageAddress;
        /**
         * Kept as double, but setWHArea takes an int, so values set through it are whole numbers
         * widened to double, e.g. setWHArea(120) stores 120.0.
         */
        private double WHArea;
        private double StorageIdleArea;
        /**
         * Also Object, like StorageAddress, so a reader must test the type before using it as a
         * number or as text.
         */
        private Object StorageOnHireArea;
        private double StoragePrice;
        private String ReleaseTime;
        private int UserId;
        private int UserType;
        private String Person;
        private String PersonTel;
        /**
         * Held as text while IsLease is an int, so callers compare the two flags in different
         * ways.
         */
        private String IsCollected;
        private int IsLease;
        private String remark;
        private String UnitTypeName;

        public String getUnitTypeName() {
            return UnitTypeName;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field without a this prefix.
         */
        public void setUnitTypeName(String unitTypeName) {
            UnitTypeName = unitTypeName;
        }

        public int getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(int Identifier) {
            this.Identifier = Identifier;
        }

        public String getStorageName() {
            return StorageName;
        }

        public void setStorageName(String StorageName) {
            this.StorageName = StorageName;
        }

        public int getStorageType() {
            return StorageType;
        }

        public void setStorageType(int StorageType) {
            this.StorageType = StorageType;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getCountyIdName() {
            return CountyIdName;
        }

        public void setCountyIdName(String CountyIdName) {
            this.CountyIdName = CountyIdName;
        }

        public Object getStorageAddress() {
            return StorageAddress;
        }

        public void setStorageAddress(Object StorageAddress) {
            this.StorageAddress = StorageAddress;
        }

        public double getWHArea() {
            return WHArea;
        }

        public void setWHArea(int WHArea) {
            this.WHArea = WHArea;
        }

        public double getStorageIdleArea() {
            return StorageIdleArea;
        }

        /**
         * Same int-to-double widening as setWHArea: 35 becomes 35.0, and a fractional area cannot
         * pass through this method.
         */
        public void setStorageIdleArea(int StorageIdleArea) {
            this.StorageIdleArea = StorageIdleArea;
        }

        public Object getStorageOnHireArea() {
            return StorageOnHireArea;
        }

        public void setStorageOnHireArea(Object StorageOnHireArea) {
            this.StorageOnHireArea = StorageOnHireArea;
        }

        public double getStoragePrice() {
            return StoragePrice;
        }

        public void setStoragePrice(double StoragePrice) {
            this.StoragePrice = StoragePrice;
        }

        public String getReleaseTime() {
            return ReleaseTime;
        }

        public void setReleaseTime(String ReleaseTime) {
            this.ReleaseTime = ReleaseTime;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public String getPerson() {
            return Person;
        }

        public void setPerson(String Person) {
            this.Person = Person;
        }

        public String getPersonTel() {
            return PersonTel;
        }

        public void setPersonTel(String PersonTel) {
            this.PersonTel = PersonTel;
        }

        public String getIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(String IsCollected) {
            this.IsCollected = IsCollected;
        }

        public int getIsLease() {
            return IsLease;
        }

        public void setIsLease(int IsLease) {
            this.IsLease = IsLease;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
