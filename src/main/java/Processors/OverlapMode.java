package Processors;

// How a compensation data file that only partly overlaps the DO data is used
public enum OverlapMode {
    NotSelected,
    /**
     * Outside the overlap, OverlapOnly gives missing values; FullLength uses the file's end
     * values.
     */
    OverlapOnly,
    FullLength
}
