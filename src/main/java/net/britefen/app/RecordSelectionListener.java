/*
 * Declares one callback that receives the PlanFragment when a record is selected.
 */
package net.britefen.app;

public interface RecordSelectionListener {

    void onRecordSelected(PlanFragment recordsFragment);

}
