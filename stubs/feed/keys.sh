#!/bin/bash
# Build step of the feed stand-in (stubs/feed): makes its key store with keytool, a self-signed key whose
# certificate names every host of ./hosts. The JVM of tests and runs takes the same file as its key store (the
# stand-in serves https with it) and as its trust store (the app's clients accept the stand-in).
# Usage: keys.sh <output file> <store password>; does nothing if the file is already there.
set -euo pipefail
store=$1
pass=$2
[ -f "$store" ] && exit 0
mkdir -p "$(dirname "$store")"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$(dirname "$0")/hosts")
keytool -genkeypair -alias feed -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=feed stand-in" \
    -ext "SAN=$san" -keystore "$store" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
