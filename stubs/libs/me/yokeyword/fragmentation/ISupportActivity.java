// Replacement for Fragmentation's ISupportActivity (me.yokeyword.fragmentation), which no registry serves.
package me.yokeyword.fragmentation;

public interface ISupportActivity {
}
