#!/usr/bin/env bash
# Stops the Parse server and PostgreSQL that start.sh started.
here=$(cd "$(dirname "$0")" && pwd)
[ -f "$here/data/server.pid" ] && kill "$(cat "$here/data/server.pid")" 2>/dev/null && rm -f "$here/data/server.pid"
pg_ctlcluster 15 main stop 2>/dev/null
exit 0
