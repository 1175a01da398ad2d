#!/bin/sh
# The one command for a clean checkout (CI runs it as root): installs Debian's aapt if missing, then builds and tests.
set -eu
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
fi
exec mvn -B verify "$@"
