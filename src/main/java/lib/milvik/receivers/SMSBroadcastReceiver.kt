/*
 * Passes SMS Retriever results to the listener set by initOTPListener. Other actions, missing
 * extras or status, and status codes other than success and timeout are dropped without a
 * callback.
 */
package lib.milvik.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import lib.milvik.utils.Constants

/**
 * Receives the SMS Retriever broadcast (SMS_RETRIEVED) and hands the OTP of the message, the word
 * after the last "is ", to the listener; a retriever timeout is reported as such.
 */
class SMSBroadcastReceiver : BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String)

        fun onOTPTimeOut()
    }

    /**
     * Stays null until initOTPListener is called, and results that arrive before then are lost.
     */
    private var otpListener: OTPReceiveListener? = null

    fun initOTPListener(receiver: OTPReceiveListener) {
        this.otpListener = receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
            return
        }
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                if (!message.contains(Constants.OTP_DELIMITER)) {
                    return
                }
                // Takes the text after the last delimiter, trims it and keeps its first
                // whitespace-separated token: "  4821 valid" gives "4821", and a message ending in
                // the delimiter gives an empty OTP.
                val otp = message.substringAfterLast(Constants.OTP_DELIMITER).trim().split(Regex("\\s+"))[0]
                otpListener?.onOTPReceived(otp)
            }
            CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeOut()
        }
    }
}
