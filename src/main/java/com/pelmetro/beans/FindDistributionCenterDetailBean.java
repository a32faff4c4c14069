/*
 * Holds the detail record of one distribution center: name, address, area, type, client count,
 * service range, time, owner, contact person and collected status. Unlike FindCarList it does not
 * implement Serializable. Each accessor simply reads or writes its field, and the id fields and
 * their display-name fields (area, distribution type) are stored separately with nothing keeping
 * them in step.
 */
package com.pelmetro.beans;

public class FindDistributionCenterDetailBean {

    private int Identifier;
    private String Name;
    private String Address;
    /**
     * AreaId and AreaName are set independently; updating one does not update the other.
     */
    private int AreaId;
    private String AreaName;
    /**
     * The numeric type and DistributionTypeName are separate values; a caller that changes the
     * code must also set the matching name.
     */
    private int DistributionType;
    private String DistributionTypeName;
    private int ClientCount;
    private String ServiceRange;
    private String Time;
    private int UserId;
    /**
     * Typed as Object, so it accepts any value including null; readers must check the runtime type
     * before casting.
     */
    private Object UserType;
    private String Person;
    private String PersonTel;
    /**
     * The collected state is text, not a boolean, so comparisons must be done on the string value.
     */
    private String IsCollected;

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        // The parameter shares the field's name, so this. is needed for the assignment to reach
        // the field.
        this.Identifier = Identifier;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int AreaId) {
        this.AreaId = AreaId;
    }

    public int getDistributionType() {
        return DistributionType;
    }

    public void setDistributionType(int DistributionType) {
        this.DistributionType = DistributionType;
    }

    public int getClientCount() {
        return ClientCount;
    }

    public void setClientCount(int ClientCount) {
        this.ClientCount = ClientCount;
    }

    public String getServiceRange() {
        return ServiceRange;
    }

    public void setServiceRange(String ServiceRange) {
        this.ServiceRange = ServiceRange;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public Object getUserType() {
        return UserType;
    }

    public void setUserType(Object UserType) {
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getDistributionTypeName() {
        return DistributionTypeName;
    }

    public void setDistributionTypeName(String DistributionTypeName) {
        this.DistributionTypeName = DistributionTypeName;
    }
}
