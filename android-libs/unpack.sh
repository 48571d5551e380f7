#!/bin/bash
# Unzips each AAR into target/aar/<artifactId>/ and rewrites the <id name="x"/> tag that aapt 1 can't read.
set -e
cd "$(dirname "$0")/target"
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  [ -f "$d/classes.jar" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
done
