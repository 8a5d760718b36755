// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: the listener that receives the whole value at a location, once when added and
// again after every change below it, on the main thread.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
