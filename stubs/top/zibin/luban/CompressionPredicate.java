/*
 * Stand-in for the filter of the Luban image compression library (top.zibin.luban), which no
 * package registry serves: a path for which it answers false is passed on uncompressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
