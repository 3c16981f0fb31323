/*
 * Stand-in for the encryptor's native library "network_socket" (libnetwork_socket.so), which
 * can't be had. JetEncryptor loads it but binds none of its functions, so it is empty.
 */
