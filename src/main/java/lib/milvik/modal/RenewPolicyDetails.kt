package lib.milvik.modal

/** One option of the renew-policy list: its title, description and the number it dials. */
data class RenewPolicyDetails(var title: String?, var description: String?, var diallerNumber: String?)
