#!/bin/sh
# Builds and tests the app: fetches the AARs that Maven can't put on a class path, then runs mvn with the given arguments.
set -e
cd "$(dirname "$0")"
for a in androidx.core:core:1.5.0 androidx.swiperefreshlayout:swiperefreshlayout:1.1.0 androidx.test:monitor:1.8.0 androidx.interpolator:interpolator:1.0.0; do
  mvn -q -B dependency:copy -Dartifact=$a:aar -DoutputDirectory=target/aar -Dmdep.stripVersion=true
done
for f in target/aar/*.aar; do unzip -qo "$f" classes.jar "res/*" -d "${f%.aar}" 2>/dev/null || [ $? = 11 ]; done
mvn -B "$@"
