/*
 * Holds a customer's id, name and gender together with the PolicyDetails entries belonging to
 * them. Name and custId come from the constructor, while gender and the policy list stay null
 * until their setters run.
 */
package lib.milvik.modal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.Helpers;

public class CustPolicyDetails {

    private String custId;
    private String gender;
    private String name;
    private List<PolicyDetails> policyDetailsList;

    public CustPolicyDetails(@NotNull String name, @NotNull String custId) {
        this.name = name;
        this.custId = custId;
    }

    public String getCustId() {
        return custId;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored reference, which is null until setPolicyDetailsList is called.
     */
    public List<PolicyDetails> getPolicyDetailsList() {
        return policyDetailsList;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolicyDetailsList(List<PolicyDetails> policyDetailsList) {
        this.policyDetailsList = policyDetailsList;
    }

    @Override
    public String toString() {
        // Only name, id and gender are printed, not the policy list; an unset gender appears as
        // null.
        StringBuilder builder = Helpers.startBuilder("Name-");
        builder.append(name);
        builder.append(" CustId-");
        builder.append(custId);
        builder.append(" Gender-");
        builder.append(gender);
        return builder.toString();
    }
}
