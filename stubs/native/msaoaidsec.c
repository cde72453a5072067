/*
 * Stand-in for the MSA OAID SDK's native library "msaoaidsec": the Java stand-in under
 * stubs/java/com/bun/miitmdid does the work, so this library only has to load.
 */
