#!/usr/bin/env bash
# Starts PostgreSQL (with PostGIS) and the Parse server on loopback, and waits until it answers.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
if curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then echo "Parse server already running"; exit 0; fi
[ -d "$here/node_modules/parse-server" ] || (cd "$here" && npm ci --no-audit --no-fund)
pg_ctlcluster 15 main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='fameapp'\"" | grep -q 1 ||
  su postgres -c "psql -c \"CREATE ROLE fameapp LOGIN SUPERUSER PASSWORD 'fameapp'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='fameapp'\"" | grep -q 1 ||
  su postgres -c "createdb -O fameapp fameapp"
su postgres -c "psql -d fameapp -c 'CREATE EXTENSION IF NOT EXISTS postgis'" >/dev/null
mkdir -p "$here/data"
cd "$here/data"
nohup node "$here/node_modules/.bin/parse-server" "$here/config.js" > "$here/data/server.log" 2>&1 &
echo $! > "$here/data/server.pid"
for i in $(seq 1 60); do
  if curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
    # On PostgreSQL a query on a field that no object has yet fails: the classes and fields that
    # the app asks for before anybody saved them are declared (an error says one is there already).
    add_fields() {
      local class=$1; shift
      curl -s -X POST "${api[@]}" -d '{}' "http://127.0.0.1:1337/parse/schemas/$class" >/dev/null
      for field; do
        curl -s -X PUT "${api[@]}" -d "{\"fields\":{$field}}" "http://127.0.0.1:1337/parse/schemas/$class" >/dev/null
      done
    }
    api=(-H "X-Parse-Application-Id: fameapp" -H "X-Parse-Master-Key: ${PARSE_MASTER_KEY:-fameapp-master-key}"
      -H "Content-Type: application/json")
    add_fields _User '"geopoint":{"type":"GeoPoint"}' '"hasGeopoint":{"type":"Boolean"}' '"phone_number_full":{"type":"String"}' \
      '"birthday":{"type":"Date"}' '"gender":{"type":"String"}' '"photos":{"type":"Array"}' '"getMoreVisits":{"type":"Date"}'
    add_fields ChatMessage '"messageType":{"type":"String"}' '"read":{"type":"Boolean"}' '"type":{"type":"String"}' \
      '"fromUser":{"type":"Pointer","targetClass":"_User"}' '"toUser":{"type":"Pointer","targetClass":"_User"}'
    echo "Parse server up on 127.0.0.1:1337"; exit 0
  fi
  sleep 1
done
echo "Parse server did not start:"; tail -n 40 "$here/data/server.log"; exit 1
