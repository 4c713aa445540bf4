#!/bin/sh
# Starts the stand-in server in ./server with the built plug-in, the PixelLive stand-in and the
# game plug-in stand-in in its plugins/ folder. Build first: mvn -f stubs/pom.xml verify
set -e
cd "$(dirname "$0")/.."
mkdir -p server/plugins
cp target/mclive-1.0.jar stubs/pixellive/target/pixellive-1.0.jar stubs/gameplugin/target/gameplugin-1.0.jar server/plugins/
cd server
exec java -jar ../stubs/host/target/host-1.0.jar
