/*
 * Identifies a policy by name and id along with a status text, and defines value equality over all
 * three fields so that equal policies also match in hash-based collections.
 */
package lib.milvik.modal;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PolicyDetails {

    private Long policyId;
    private String policyName;
    private String status;

    /**
     * Status is not set here and stays null until setStatus is called.
     */
    public PolicyDetails(@NotNull String policyName, @NotNull Long policyId) {
        this.policyName = policyName;
        this.policyId = policyId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PolicyDetails)) {
            return false;
        }
        PolicyDetails pd = (PolicyDetails)obj;
        // policyName and status are dereferenced on this object, so both must be non-null here;
        // policyId goes through Objects.equals, which treats two nulls as equal, and a null name
        // or status on the other object just yields false.
        return (this.policyName.equals(pd.getPolicyName()) && Objects.equals(this.policyId, pd.getPolicyId()) && this.status.equals(pd.getStatus()));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, and Objects.hash accepts nulls, so this never
        // fails on an unset status.
        return Objects.hash(policyName, policyId, status);
    }

    public Long getPolicyId() {
        return policyId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getStatus() {
        return status;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
