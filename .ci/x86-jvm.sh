#!/usr/bin/env bash
# Sets up an x86_64 Java 17 under qemu-user-static for ObjectBox, whose JVM native library is
# served for Linux x86_64 only. On x86_64 it does nothing. Idempotent; Debian packages only.
# Prints the path of the java to use (ends in bin/java).
set -euo pipefail
if [ "$(uname -m)" = "x86_64" ]; then command -v java; exit 0; fi
dir="${X86_JVM_DIR:-$HOME/.cache/x86-jvm}"
java="$dir/bin/java"
if [ ! -x "$dir/root/usr/lib/jvm/java-17-openjdk-amd64/bin/java" ]; then
  command -v qemu-x86_64-static >/dev/null || apt-get install -y -qq qemu-user-static >&2
  dpkg --print-foreign-architectures | grep -qx amd64 || { dpkg --add-architecture amd64; apt-get update -qq >&2; }
  mkdir -p "$dir/debs" "$dir/root"
  (cd "$dir/debs" && apt-get download -qq openjdk-17-jre-headless:amd64 libc6:amd64 libgcc-s1:amd64 \
     libstdc++6:amd64 zlib1g:amd64 >&2)
  for d in "$dir"/debs/*.deb; do dpkg -x "$d" "$dir/root"; done
  # the loader link is absolute; qemu's -L prefix needs it relative
  ln -sf ../lib/x86_64-linux-gnu/ld-linux-x86-64.so.2 "$dir/root/lib64/ld-linux-x86-64.so.2"
fi
mkdir -p "$dir/bin"
cat > "$java" <<W
#!/bin/sh
exec qemu-x86_64-static -L "$dir/root" "$dir/root/usr/lib/jvm/java-17-openjdk-amd64/bin/java" "\$@"
W
chmod +x "$java"
echo "$java"
