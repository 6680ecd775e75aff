// Cloud code of the local Parse server.
