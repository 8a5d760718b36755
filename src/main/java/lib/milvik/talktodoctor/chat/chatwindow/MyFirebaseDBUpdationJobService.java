/*
 * Posts a consultation closure message to Firebase Realtime Database from a scheduled job, with
 * the write done off the main thread. onStartJob copies three string extras into a map and hands
 * it to an AsyncTask. The job parameters and database instance are kept in fields that the inner
 * task reads. The task writes the message, then onPostExecute reports the job finished without
 * rescheduling.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import lib.milvik.utils.Utils;

public class MyFirebaseDBUpdationJobService extends JobService {

    private JobParameters jobParameters;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mMessageDatabaseReference;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        Map parameters = new HashMap();
        parameters.put("consReqId", jobParameters.getExtras().getString("consReqId"));
        parameters.put("consEventId", jobParameters.getExtras().getString("consEventId"));
        parameters.put("consClosureMessage", jobParameters.getExtras().getString("consClosureMessage"));

        new JobTask(this).execute(parameters);
        // Returning true tells the system that work continues asynchronously, so the job stays
        // open until finishJob calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters){
        // False asks the system not to reschedule a job that is stopped before the task completes.
        return false;
    }

    public class JobTask extends AsyncTask<Map, Void, Boolean> {
        private final JobService jobService;

        public JobTask(JobService jobService) {
            this.jobService = jobService;
        }

        public void finishJob(){
            boolean wantsReschedule = false;
            jobService.jobFinished(jobParameters,wantsReschedule);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Map... maps) {
            Map jobArguments = maps[0];
            String consReqId = (String) jobArguments.get("consReqId");
            String consEventId = (String) jobArguments.get("consEventId");
            String consClosureMessage = (String) jobArguments.get("consClosureMessage");

            // If any extra is missing, nothing is written, but the task still returns true and the
            // job finishes.
            if(consReqId != null && consEventId != null && consClosureMessage != null){
                mMessageDatabaseReference = mFirebaseDatabase.getReference().child("consultation").child("chat").child(consReqId);
                // push adds a child with a generated key, so each run appends a new entry under
                // that consultation's chat rather than overwriting one.
                mMessageDatabaseReference.push().setValue(Utils.getChatDataWrapper("Doctor", consReqId, 1L, "TEXT", consClosureMessage, null, "DOCTOR"));
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            finishJob();
        }
    }
}
