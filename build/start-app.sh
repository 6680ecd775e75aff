#!/usr/bin/env bash
# Starts the app on this machine: the Parse server if it is not running, then SplashScreen in
# Robolectric (the app's host here, src/test/java/com/galtevio/fameapp/AppHost.java), which follows
# each screen that opens, prints its name and saves a PNG of it in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
server/start.sh
mvn -q -B --no-transfer-progress test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
grep '^screen' target/surefire-reports/com.galtevio.fameapp.AppHost-output.txt
