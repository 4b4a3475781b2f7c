/*
 * Declares an empty CodeReaderManager class with no fields or methods.
 */
package skt.tmall.mobile.manager;

public class CodeReaderManager {
}
