// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf), which no registry
// here serves: a started trace that stops. Nothing is measured or sent.
package com.google.firebase.perf.metrics;

public class Trace {
    public void stop() {
    }
}
