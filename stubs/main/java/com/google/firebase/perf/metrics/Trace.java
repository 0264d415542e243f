// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf), which no registry
// here serves: a named trace that starts and stops. Nothing is measured or sent.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
