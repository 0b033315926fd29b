#!/bin/bash
# Starts the stand-in server of stubs/ on loopback with its sample shares, then the app under
# Robolectric (AppStart): agreement accepted, and what each tab of the main screen shows.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
python3 stubs/server.py --port 0 --data stubs/sample > target/server.out &
trap 'kill $!' EXIT
until grep -q PORT target/server.out; do sleep 0.1; done
url=http://127.0.0.1:$(awk '/PORT/ {print $2}' target/server.out)
mvn -B -q test -Dtest=AppStart -Dxy.host="$url" -Dpdf.host="$url" 2>&1 | grep -v -e '^Invalid ID' -e '^\[Robolectric\] WARN' -e 'aapt package'
