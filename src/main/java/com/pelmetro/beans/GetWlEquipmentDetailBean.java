/*
 * Mutable holder of forty-three fields describing one detailed record: names, state, type ids and
 * names, contact people and phones, company fields, region ids, map fields, price and dates. Each
 * field has its own getter and setter, and no method touches more than one field. Related values,
 * such as an id and its display name, or a field and its numbered twin, are therefore never kept
 * in step by the bean itself. Ints default to 0, and Strings and Objects default to null.
 */
package com.pelmetro.beans;

public class GetWlEquipmentDetailBean {

    private int Identifier;
    /**
     * User_Id keeps its underscore, giving the accessors getUser_Id and setUser_Id; PersonId is a
     * separate int with no link to it in this class.
     */
    private int User_Id;
    private String NameCHN;
    /**
     * TheState (int) and StateName (String) are set independently, so a caller that changes one
     * must also set the other to keep them consistent.
     */
    private int TheState;
    private String STypeName;
    /**
     * Stype (int) and STypeName (String) are stored separately, and neither is derived from the
     * other.
     */
    private int Stype;
    private String Description;
    private String ReleaseTime;
    /**
     * ParentId and ParentName likewise hold an id and a name side by side with no check that they
     * match; ParentId reads 0 when unset.
     */
    private int ParentId;
    private String ParentName;
    private String Person;
    private String PersonTel;
    private String StateName;
    private String Xinghao;
    private String CompanyName;
    private String CompanyAddress;
    private int PersonId;
    /**
     * Keys is a single String kept exactly as set; the bean does no splitting or trimming.
     */
    private String Keys;
    /**
     * CustomPerson and CustomPersonTel are stored apart from Person and PersonTel, and no getter
     * falls back from one pair to the other.
     */
    private String CustomPerson;
    private String CustomPersonTel;
    /**
     * Price, fromdate, enddate, MapY and MapX are all Object, so each may be a number, a string or
     * null; test with instanceof before casting, or a ClassCastException results.
     */
    private Object Price;
    private int UnitType;
    /**
     * IsCollected is a String rather than a boolean, so a test must compare text with equals and
     * handle null.
     */
    private String IsCollected;
    private String SbRegionName;
    private String Guige;
    /**
     * images and images1 are two separate strings; setting one leaves the other as it was, or null
     * if it was never set.
     */
    private String images;
    private String images1;
    /**
     * TypeName1 and TypeId1 hold a name and an int id, with no check that they agree.
     */
    private String TypeName1;
    private int TypeId1;
    /**
     * proId, cityId and countyId start lowercase, yet their accessors capitalise the letter after
     * get, as in getProId; all three read 0 until set.
     */
    private int proId;
    private int cityId;
    private int countyId;
    private String Register;
    /**
     * Areamark and Areamark2 are independent strings, with no ordering or fallback between them.
     */
    private String Areamark;
    private String Areamark2;
    private String MainPerson;
    private String MainProducts;
    /**
     * CompanyType is an int defaulting to 0, and its setter does not limit the range.
     */
    private int CompanyType;
    private Object fromdate;
    private Object enddate;
    private Object MapY;
    private Object MapX;
    /**
     * ReleaseTime1 is stored apart from ReleaseTime; neither is derived from the other, and both
     * are plain strings left unparsed.
     */
    private String ReleaseTime1;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public int getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(int User_Id) {
        this.User_Id = User_Id;
    }

    public String getNameCHN() {
        return NameCHN;
    }

    public void setNameCHN(String NameCHN) {
        this.NameCHN = NameCHN;
    }

    public int getTheState() {
        return TheState;
    }

    public void setTheState(int TheState) {
        this.TheState = TheState;
    }

    public String getSTypeName() {
        return STypeName;
    }

    public void setSTypeName(String STypeName) {
        this.STypeName = STypeName;
    }

    public int getStype() {
        return Stype;
    }

    public void setStype(int Stype) {
        this.Stype = Stype;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String ReleaseTime) {
        this.ReleaseTime = ReleaseTime;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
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

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getXinghao() {
        return Xinghao;
    }

    public void setXinghao(String Xinghao) {
        this.Xinghao = Xinghao;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String CompanyAddress) {
        this.CompanyAddress = CompanyAddress;
    }

    public int getPersonId() {
        return PersonId;
    }

    public void setPersonId(int PersonId) {
        this.PersonId = PersonId;
    }

    public String getKeys() {
        return Keys;
    }

    public void setKeys(String Keys) {
        this.Keys = Keys;
    }

    public String getCustomPerson() {
        return CustomPerson;
    }

    public void setCustomPerson(String CustomPerson) {
        this.CustomPerson = CustomPerson;
    }

    public String getCustomPersonTel() {
        return CustomPersonTel;
    }

    public void setCustomPersonTel(String CustomPersonTel) {
        this.CustomPersonTel = CustomPersonTel;
    }

    public Object getPrice() {
        return Price;
    }

    public void setPrice(Object Price) {
        this.Price = Price;
    }

    public int getUnitType() {
        return UnitType;
    }

    public void setUnitType(int UnitType) {
        this.UnitType = UnitType;
    }

    public String getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(String IsCollected) {
        this.IsCollected = IsCollected;
    }

    public String getSbRegionName() {
        return SbRegionName;
    }

    public void setSbRegionName(String SbRegionName) {
        this.SbRegionName = SbRegionName;
    }

    public String getGuige() {
        return Guige;
    }

    public void setGuige(String Guige) {
        this.Guige = Guige;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages1() {
        return images1;
    }

    public void setImages1(String images1) {
        this.images1 = images1;
    }

    public String getTypeName1() {
        return TypeName1;
    }

    public void setTypeName1(String TypeName1) {
        this.TypeName1 = TypeName1;
    }

    public int getTypeId1() {
        return TypeId1;
    }

    public void setTypeId1(int TypeId1) {
        this.TypeId1 = TypeId1;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getRegister() {
        return Register;
    }

    public void setRegister(String Register) {
        this.Register = Register;
    }

    public String getAreamark() {
        return Areamark;
    }

    public void setAreamark(String Areamark) {
        this.Areamark = Areamark;
    }

    public String getAreamark2() {
        return Areamark2;
    }

    public void setAreamark2(String Areamark2) {
        this.Areamark2 = Areamark2;
    }

    public String getMainPerson() {
        return MainPerson;
    }

    public void setMainPerson(String MainPerson) {
        this.MainPerson = MainPerson;
    }

    public String getMainProducts() {
        return MainProducts;
    }

    public void setMainProducts(String MainProducts) {
        this.MainProducts = MainProducts;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(int CompanyType) {
        this.CompanyType = CompanyType;
    }

    public Object getFromdate() {
        return fromdate;
    }

    public void setFromdate(Object fromdate) {
        this.fromdate = fromdate;
    }

    public Object getEnddate() {
        return enddate;
    }

    public void setEnddate(Object enddate) {
        this.enddate = enddate;
    }

    public Object getMapY() {
        return MapY;
    }

    public void setMapY(Object MapY) {
        this.MapY = MapY;
    }

    public Object getMapX() {
        return MapX;
    }

    public void setMapX(Object MapX) {
        this.MapX = MapX;
    }

    public String getReleaseTime1() {
        return ReleaseTime1;
    }

    public void setReleaseTime1(String ReleaseTime1) {
        this.ReleaseTime1 = ReleaseTime1;
    }
}
