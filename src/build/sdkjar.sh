#!/bin/bash
# Build step: the Android SDK jar that Robolectric runs the app on (android-all), less the framework's own few
# org.apache.http classes (conn.ssl, conn.scheme, params: copies of an old httpclient). Left in, the sandbox takes
# them in place of httpclient 4.5's classes of the same names, and every request of the app's HttpClient fails
# with IncompatibleClassChangeError. Tests and runs point Robolectric here with -Drobolectric.dependency.dir.
# Usage: sdkjar.sh <android-all jar> <output folder>; does nothing if the output is newer than the jar.
set -euo pipefail
out=$2/$(basename "$1")
[ "$out" -nt "$1" ] && exit 0
mkdir -p "$2"
cp "$1" "$out.tmp"
zip -q -d "$out.tmp" 'org/apache/http/*'
mv "$out.tmp" "$out"
