/*
 * Holds one row's sparse coefficients in three parallel arrays. Each slot has a variable id, a
 * value and the index of the next slot, and the slots are chained from head in ascending id order.
 * A new entry takes the slot after tail, a slot freed by remove, or a new one after the arrays
 * double. Each insertion or removal also adjusts the variable's usageInRowCount and its
 * registration with the owner row, and pool.mIndexedVariables turns stored ids back into
 * variables. substitute and substituteAll rewrite the row in place by replacing a variable with
 * the terms of its defining row, restarting their scan after every change.
 */
package androidx.constraintlayout.core;

import java.util.Arrays;

/**
 * Row of variable coefficients kept as a linked list over parallel arrays,
 * ordered by variable id.
 */
public class LinearRow {
    /**
     * Number of linked entries; the loops also stop after this many steps, so it must match the
     * chain length.
     */
    int size;
    /**
     * Length of the three arrays; doubled together with them when no slot is free.
     */
    private int capacity;
    /**
     * Slot of the entry with the smallest id, or -1 when the row is empty.
     */
    int head;
    /**
     * Highest slot handed out by appending while not full; once full, remove points it at the slot
     * it just freed so that slot can be reused.
     */
    private int tail;
    /**
     * Set once appending reaches the array end or size reaches the array length; from then on free
     * slots come through tail or through a scan for -1 ids.
     */
    private boolean full;
    /**
     * Next slot in the chain for each slot, with -1 ending the chain.
     */
    int[] nextLinks;
    /**
     * Variable id for each slot; remove writes -1 here to mark the slot free.
     */
    int[] variableIds;
    /**
     * Coefficient for each slot; a zero result is not kept, because add removes the entry and
     * addInternal unlinks it.
     */
    float[] values;
    /**
     * Only cleared, by remove, when it equals the variable being removed.
     */
    private SolverVariable lastVariable;
    /**
     * Maps stored ids back to SolverVariable objects through mIndexedVariables.
     */
    final Cache pool;
    /**
     * Row that variables are registered with through addToRow and removeFromRow.
     */
    final ArrayRow owner;

    /**
     * Starts empty with eight slots per array; tail at -1 makes the first append use slot 0.
     */
    LinearRow(ArrayRow owner, Cache pool) {
        this.size = 0;
        this.capacity = 8;
        this.variableIds = new int[this.capacity];
        this.nextLinks = new int[this.capacity];
        this.values = new float[this.capacity];
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.lastVariable = null;
        this.owner = owner;
        this.pool = pool;
    }

    /**
     * Sets the variable's coefficient, replacing any existing one; a zero value removes the entry
     * instead and calls removeFromRow on the variable.
     */
    public final void add(SolverVariable variable, float value) {
        if (value == 0.0F) {
            remove(variable, true);
            return;
        }

        // Empty row: the entry goes into slot 0 and becomes the whole chain.
        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variableIds[this.head] = variable.id;
            this.nextLinks[this.head] = -1;
            ++variable.usageInRowCount;
            variable.addToRow(this.owner);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }

        int current = this.head;
        int previous = -1;
        // Walks the chain; previous ends as the last entry with a smaller id, which is where the
        // new entry must be linked to keep ids ascending. For ids 2, 5, 9 and a new id 7, previous
        // is the slot holding 5, giving 2, 5, 7, 9.
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (this.variableIds[current] == variable.id) {
                this.values[current] = value;
                return;
            }
            if (this.variableIds[current] < variable.id) {
                previous = current;
            }
            current = this.nextLinks[current];
        }

        // Pick a free slot: after the tail, a freed tail slot, or the first empty one.
        int emptyIndex = this.tail + 1;
        // When full, the tail slot is reused only if remove freed it, which left its id at -1.
        if (this.full) {
            if (this.variableIds[this.tail] != -1) {
                emptyIndex = this.variableIds.length;
            } else {
                emptyIndex = this.tail;
            }
        }

        // When no slot came from tail and there are fewer entries than slots, the first slot that
        // remove marked -1 is taken.
        if (emptyIndex >= this.variableIds.length && this.size < this.variableIds.length) {
            for (int i = 0; i < this.variableIds.length; ++i) {
                if (this.variableIds[i] == -1) {
                    emptyIndex = i;
                    break;
                }
            }
        }
        // No free slot, so the arrays double and the entry takes the first new slot. With eight
        // slots in use, the entry goes to slot 8, capacity becomes 16 and tail ends at 8 after the
        // increment below.
        if (emptyIndex >= this.variableIds.length) {
            emptyIndex = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = emptyIndex - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextLinks = Arrays.copyOf(this.nextLinks, this.capacity);
        }

        this.variableIds[emptyIndex] = variable.id;
        this.values[emptyIndex] = value;
        // Linking after previous keeps ids ascending; with no smaller id the entry becomes the new
        // head.
        if (previous != -1) {
            this.nextLinks[emptyIndex] = this.nextLinks[previous];
            this.nextLinks[previous] = emptyIndex;
        } else {
            this.nextLinks[emptyIndex] = this.head;
            this.head = emptyIndex;
        }
        ++variable.usageInRowCount;
        variable.addToRow(this.owner);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        // full is also set when every slot holds an entry, so the next insertion looks for freed
        // slots or grows the arrays.
        if (this.size >= this.variableIds.length) {
            this.full = true;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    /**
     * Adds value to the variable's coefficient instead of replacing it; a sum of exactly 0 unlinks
     * the entry, and removeFromVariable decides whether removeFromRow is called then. A zero value
     * changes nothing.
     */
    final void addInternal(SolverVariable variable, float value, boolean removeFromVariable) {
        if (value == 0.0F) {
            return;
        }

        if (this.head == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variableIds[this.head] = variable.id;
            this.nextLinks[this.head] = -1;
            ++variable.usageInRowCount;
            variable.addToRow(this.owner);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }

        int current = this.head;
        int previous = -1;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (this.variableIds[current] == variable.id) {
                // A coefficient of 2 plus a value of -2 sums to 0, so the entry leaves the chain;
                // previous is its predecessor here because ids ascend.
                this.values[current] += value;
                if (this.values[current] == 0.0F) {
                    if (current == this.head) {
                        this.head = this.nextLinks[current];
                    } else {
                        this.nextLinks[previous] = this.nextLinks[current];
                    }
                    if (removeFromVariable) {
                        variable.removeFromRow(this.owner);
                    }
                    if (this.full) {
                        this.tail = current;
                    }
                    --variable.usageInRowCount;
                    --this.size;
                }
                return;
            }
            if (this.variableIds[current] < variable.id) {
                previous = current;
            }
            current = this.nextLinks[current];
        }

        int emptyIndex = this.tail + 1;
        if (this.full) {
            if (this.variableIds[this.tail] != -1) {
                emptyIndex = this.variableIds.length;
            } else {
                emptyIndex = this.tail;
            }
        }

        if (emptyIndex >= this.variableIds.length && this.size < this.variableIds.length) {
            for (int i = 0; i < this.variableIds.length; ++i) {
                if (this.variableIds[i] == -1) {
                    emptyIndex = i;
                    break;
                }
            }
        }
        if (emptyIndex >= this.variableIds.length) {
            emptyIndex = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = emptyIndex - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextLinks = Arrays.copyOf(this.nextLinks, this.capacity);
        }

        this.variableIds[emptyIndex] = variable.id;
        this.values[emptyIndex] = value;
        if (previous != -1) {
            this.nextLinks[emptyIndex] = this.nextLinks[previous];
            this.nextLinks[previous] = emptyIndex;
        } else {
            this.nextLinks[emptyIndex] = this.head;
            this.head = emptyIndex;
        }
        ++variable.usageInRowCount;
        variable.addToRow(this.owner);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or 0 when the row is empty or
     * lacks the variable; removeFromVariable controls the removeFromRow call, while
     * usageInRowCount is decremented on any match.
     */
    public final float remove(SolverVariable variable, boolean removeFromVariable) {
        if (this.lastVariable == variable) {
            this.lastVariable = null;
        }
        if (this.head == -1) {
            return 0.0F;
        }
        int current = this.head;
        int previous = -1;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (this.variableIds[current] == variable.id) {
                if (current == this.head) {
                    this.head = this.nextLinks[current];
                } else {
                    this.nextLinks[previous] = this.nextLinks[current];
                }
                if (removeFromVariable) {
                    variable.removeFromRow(this.owner);
                }
                --variable.usageInRowCount;
                --this.size;
                // The -1 id marks the slot free for later insertions; the value stays readable for
                // the return below.
                this.variableIds[current] = -1;
                // While full, tail points at the freed slot so the next insertion reuses it before
                // scanning.
                if (this.full) {
                    this.tail = current;
                }
                return this.values[current];
            }
            previous = current;
            current = this.nextLinks[current];
        }
        return 0.0F;
    }

    /**
     * Unregisters each entry's variable from the owner row, then empties the chain; slot contents
     * stay, and head at -1 makes the next insertion write slot 0.
     */
    public final void clear() {
        for (int current = this.head, i = 0; current != -1 && i < this.size; current = this.nextLinks[current], ++i) {
            final SolverVariable entry = this.pool.mIndexedVariables[this.variableIds[current]];
            if (entry != null) {
                entry.removeFromRow(this.owner);
            }
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * True when the variable's entry count across rows is 0 or 1.
     */
    static boolean isSimple(SolverVariable variable) {
        return variable.usageInRowCount <= 1;
    }

    /**
     * Replaces definition.variable by its definition: for a coefficient v, the entry is removed,
     * each definition term is added times v through addInternal, and the definition constant times
     * v goes to the constraint's constant. For 2x with x defined as 3 + 4y, the row gets 8y and
     * the constant grows by 6.
     */
    final void substitute(ArrayRow constraint, ArrayRow definition) {
        int current = this.head;
        int i = 0;
        // The scan ends only once definition.variable is gone, so the definition's row must not
        // contain that variable.
        while (current != -1 && i < this.size) {
            if (this.variableIds[current] == definition.variable.id) {
                final float value = this.values[current];
                // Passing false skips removeFromRow for the replaced variable; the addInternal
                // calls below also pass false, so terms that cancel to zero keep their row
                // registration.
                remove(definition.variable, false);
                final LinearRow definitionRow = (LinearRow) definition.variables;
                int current2 = definitionRow.head;
                for (int j = 0; current2 != -1 && j < definitionRow.size; ++j) {
                    addInternal(this.pool.mIndexedVariables[definitionRow.variableIds[current2]], definitionRow.values[current2] * value, false);
                    current2 = definitionRow.nextLinks[current2];
                }
                constraint.constantValue += definition.constantValue * value;
                // The list changed, so scan again from the start.
                current = this.head;
                i = 0;
            } else {
                current = this.nextLinks[current];
                ++i;
            }
        }
    }

    /**
     * Works like substitute, but for every entry whose variable has a definitionId, using the row
     * at that index in definitions; removeFromRow is called for the replaced variable and for
     * terms that cancel to zero.
     */
    final void substituteAll(ArrayRow constraint, ArrayRow[] definitions) {
        int current = this.head;
        int i = 0;
        while (current != -1 && i < this.size) {
            final SolverVariable entry = this.pool.mIndexedVariables[this.variableIds[current]];
            if (entry.definitionId != -1) {
                final float value = this.values[current];
                remove(entry, true);
                final ArrayRow row = definitions[entry.definitionId];
                // A simple definition adds only its constant times the coefficient, and its terms
                // are skipped.
                if (!row.isSimpleDefinition) {
                    final LinearRow definitionRow = (LinearRow) row.variables;
                    int current2 = definitionRow.head;
                    for (int j = 0; current2 != -1 && j < definitionRow.size; ++j) {
                        addInternal(this.pool.mIndexedVariables[definitionRow.variableIds[current2]], definitionRow.values[current2] * value, true);
                        current2 = definitionRow.nextLinks[current2];
                    }
                }
                constraint.constantValue += row.constantValue * value;
                // Unregisters the defined variable from the constraint once its entry is gone.
                row.variable.removeFromRow(constraint);
                // Restarts the scan because the removals and insertions relinked the chain.
                current = this.head;
                i = 0;
            } else {
                current = this.nextLinks[current];
                ++i;
            }
        }
    }

    // Returns the slack or error variable with the most negative coefficient.
    final SolverVariable pickPivot(boolean[] blacklist, SolverVariable exclude) {
        int current = this.head;
        SolverVariable result = null;
        float mostNegative = 0.0f;
        // Only negative values from variables that are neither blacklisted nor exclude are
        // considered; the strict less-than keeps the first of equal minimums in id order, and null
        // comes back when none qualifies. For a slack at -1, an error at -3 and another type at
        // -5, the error is returned.
        for (int i = 0; current != -1 && i < this.size; ++i, current = this.nextLinks[current]) {
            if (this.values[current] < 0.0f) {
                final SolverVariable entry = this.pool.mIndexedVariables[this.variableIds[current]];
                if ((blacklist == null || !blacklist[entry.id]) && entry != exclude) {
                    if (entry.mType == SolverVariable.Type.SLACK || entry.mType == SolverVariable.Type.ERROR) {
                        final float value = this.values[current];
                        if (value < mostNegative) {
                            mostNegative = value;
                            result = entry;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The index counts chain positions in ascending id order, not array slots; an index past the
     * end gives null.
     */
    final SolverVariable getVariableAt(int index) {
        int current = this.head;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (i == index) {
                return this.pool.mIndexedVariables[this.variableIds[current]];
            }
            current = this.nextLinks[current];
        }
        return null;
    }

    /**
     * Same position walk as getVariableAt; an index past the end gives 0.
     */
    final float getValueAt(int index) {
        int current = this.head;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (i == index) {
                return this.values[current];
            }
            current = this.nextLinks[current];
        }
        return 0.0f;
    }

    /**
     * An absent variable gives 0, the same as a zero coefficient, because zeros are not kept.
     */
    public final float getValue(SolverVariable variable) {
        int current = this.head;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            if (this.variableIds[current] == variable.id) {
                return this.values[current];
            }
            current = this.nextLinks[current];
        }
        return 0.0f;
    }

    @Override
    public final String toString() {
        // Lists the entries in chain order as " -> value : variable", and gives an empty string
        // for an empty row.
        String s = "";
        int current = this.head;
        for (int i = 0; current != -1 && i < this.size; ++i) {
            s += " -> ";
            s = s + this.values[current] + " : ";
            s += this.pool.mIndexedVariables[this.variableIds[current]];
            current = this.nextLinks[current];
        }
        return s;
    }
}
